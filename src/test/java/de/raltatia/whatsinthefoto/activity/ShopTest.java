/*
 * Opens Shop from the coins view in Quiz's action bar and checks its five rows against the
 * expected coin counts and price strings. It then buys the third pack twice, first unpaid and then
 * paid through Billing.setPaid. Coins are read from the GameStateManager singleton before and
 * after each tap, and Cancel must finish Shop.
 */
package de.raltatia.whatsinthefoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gamesforfriends.lifecycle.components.Billing;

import de.raltatia.whatsinthefoto.manager.GameStateManager;
import de.raltatia.whatsinthefoto.us.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/**
	 * The action bar's coins open the Shop with five packs and their prices. A tap answered
	 * unpaid grants nothing, a paid purchase is consumed and grants its pack; Cancel goes back.
	 */
	@Test
	public void coinsOpenTheShopWhichGrantsPaidPacks() {
		Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
		quiz.findViewById(R.id.tvCoins).performClick();
		// The intent Quiz started is used to build Shop, so Shop receives whatever extras Quiz
		// set.
		Shop shop = Robolectric.buildActivity(Shop.class, shadowOf(quiz).getNextStartedActivity()).setup().get();

		ListView list = shop.findViewById(R.id.lvShop);
		int[] coins = { 350, 750, 2000, 4500, 10000 };
		int[] prices = { R.string.coinsPrice0, R.string.coinsPrice1, R.string.coinsPrice2, R.string.coinsPrice3, R.string.coinsPrice4 };
		assertEquals(5, list.getCount());
		for (int i = 0; i < 5; i++) {
			// Rows are made straight from the adapter rather than taken from the list's laid-out
			// children, so all five can be read whatever fits on screen.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(String.valueOf(coins[i]), ((TextView) row.findViewById(R.id.tvCoins)).getText().toString());
			assertEquals(shop.getString(prices[i]), ((TextView) row.findViewById(R.id.tvPrice)).getText().toString());
		}

		GameStateManager gManager = GameStateManager.getInstance(shop);
		int before = gManager.getNumberOfCoins();
		// Position 2 is the 2000-coin pack; while unpaid, the coin count stays as it was.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals(before, gManager.getNumberOfCoins());
		// The paid switch is static, so finally turns it off even if the click throws, and later
		// purchases stay unpaid.
		Billing.setPaid(true);
		try {
			list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		} finally {
			Billing.setPaid(false);
		}
		// The coins before the purchase plus the 2000 of pack 2.
		assertEquals(before + 2000, gManager.getNumberOfCoins());

		shop.findViewById(R.id.fbtnCancel).performClick();
		assertTrue(shop.isFinishing());
	}
}
