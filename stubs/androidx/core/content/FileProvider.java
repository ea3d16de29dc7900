/*
 * Stand-in for androidx.core's FileProvider (androidx.core is served only as an AAR): a ContentProvider that lets
 * other apps read the app's own files through content:// URIs. A URI's path is the file's path under the app's
 * data folder, e.g. content://<authority>/cache/photo.png; getUriForFile makes it. It opens a file and tells its
 * type; it lists nothing and changes nothing.
 */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

public class FileProvider extends ContentProvider {

	private static final String READ_ONLY = "The shared files can only be read";

	/** The content URI of a file under the app's data folder, for the provider with the given authority. */
	public static Uri getUriForFile(Context context, String authority, File file) {
		String root = root(context).getPath();
		String path = canonical(file).getPath();
		if (!path.startsWith(root + "/")) {
			throw new IllegalArgumentException(path + " is not in the app's data folder");
		}
		return new Uri.Builder().scheme("content").authority(authority)
				.encodedPath(Uri.encode(path.substring(root.length()), "/")).build();
	}

	private static File root(Context context) {
		return canonical(context.getFilesDir().getParentFile());
	}

	private static File canonical(File file) {
		try {
			return file.getCanonicalFile();
		} catch (IOException e) {
			throw new IllegalArgumentException("The path of " + file + " cannot be resolved", e);
		}
	}

	/** The file a URI names; a path leading out of the app's data folder is refused. */
	private File fileFor(Uri uri) {
		File root = root(getContext());
		File file = canonical(new File(root, uri.getPath()));
		if (!file.getPath().startsWith(root.getPath() + "/")) {
			throw new SecurityException(uri + " leads out of the app's data folder");
		}
		return file;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		String type = URLConnection.guessContentTypeFromName(fileFor(uri).getName());
		return type != null ? type : "application/octet-stream";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException(READ_ONLY);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException(READ_ONLY);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException(READ_ONLY);
	}
}
