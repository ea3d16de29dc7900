/*
 * Stand-in for the support library's DialogFragment (served only as AARs): the framework's
 * DialogFragment does the work, shown through FragmentActivity.getSupportFragmentManager().
 */
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {
}
