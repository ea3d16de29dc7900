/*
 * Coin shop that lists five coin packages and buys them through in-app billing. The arrays coins
 * and skus are parallel, and the list adds one row per entry in the same order, so a list
 * position, an array index and a price resource share one number. A click starts the store
 * purchase for the matching SKU, and when the billing controller reports the item as consumed, the
 * matching coin amount is added to the game state. The billing controller is created in the
 * constructor and bound to the activity lifecycle.
 */
package de.raltatia.whatsinthefoto.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.commonsware.cwac.merge.MergeAdapter;
import com.gamesforfriends.graphic.diming.BackgroundDimingTouchAdapter;
import com.gamesforfriends.lifecycle.components.BillingComponent;
import com.gamesforfriends.logging.GLog;
import com.gamesforfriends.system.Identifier;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.billing.BillingController;
import de.raltatia.whatsinthefoto.manager.GameStateManager;
import de.raltatia.whatsinthefoto.manager.SoundManager;
import de.raltatia.whatsinthefoto.us.R;

import java.util.Arrays;

public class Shop extends AbstractActivity implements AdapterView.OnItemClickListener {

	/**
	 * Coin amounts per package, index-aligned with skus and with the price strings coinsPrice0 to
	 * coinsPrice4.
	 */
	private int[] coins = new int[] { 350, 750, 2000, 4500, 10000 };

    /**
     * Store SKUs per package, at the same index as their coin amount in coins.
     */
    private String[] skus = new String[] { "coins1", "coins2", "coins3", "coins4", "coins5" };

    private BillingController billingController;

    
    /**
     * The billing setup happens in the constructor, before onCreate, so the component is bound
     * before any lifecycle callbacks.
     */
    public Shop() {
        billingController = new BillingController(WhatsInTheFoto.getPublicLicenseKey());
        billingController.setBillingListener(new BillingComponent.BillingListener() {
			
			@Override
			public void onItemConsumed(String sku) {
				GLog.v(tag, "\t\tonItemConsumed sku: "+sku);
				
				// Maps the consumed SKU back to its package, e.g. "coins3" gives index 2.
				int index = Arrays.asList(skus).indexOf(sku);
				
				// Index 2 adds coins[2], that is 2000 coins, to the player's balance.
				GameStateManager.getInstance(Shop.this).addCoins(coins[index]);
			}
			
			@Override
			public void onBillingNotSupported() {
				GLog.v(tag, "\t\tonBillingNotSupported");
			}
			
			@Override
			public void onUserCanceled() {
				GLog.v(tag, "\t\tonUserCanceled");
			}
			
			@Override
			public void onErrorOccured(int iabHelperErrorCode) {
				GLog.v(tag, "\t\tonErrorOccured");
			}
		});
        
        // The lifecycle base class forwards activity events to the controller from now on.
        bindComponentToLifecycle(billingController);
    }

    
	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		
		// setup layout
		setContentView(R.layout.activity_shop);

		
        // setup listview
		final ListView list = (ListView) findViewById(R.id.lvShop);
		// use highlighted background on touch
		list.setSelector(R.drawable.sel_listentry); 

		// merge multiple listviews of the coin item
		final MergeAdapter adapter = new MergeAdapter();
		final LayoutInflater inflater = LayoutInflater.from(this);

		// iterate over all possible coin values
		for (int i = 0; i < coins.length; i++) {
			// Each row is its own inflated view added in loop order, so row i shows coins[i] and
			// the string coinsPrice+i.
			final ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.entry_shop, null);
			
			((TextView) vg.findViewById(R.id.tvCoins)).setText(String.valueOf(coins[i]));
			((TextView) vg.findViewById(R.id.tvPrice)).setText(Identifier.forString(this, "coinsPrice" + i));
			
			// add view to merged adapter
			adapter.addView(vg, true);
		}

		// apply merged adapter and listener to listview
		list.setAdapter(adapter);
		// Row clicks reach onItemClick below.
		list.setOnItemClickListener(this);

		// setup cancel button
		final View vCancel = findViewById(R.id.fbtnCancel);
		vCancel.setOnTouchListener(new BackgroundDimingTouchAdapter());
		
		vCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundManager.getInstance(Shop.this).click(); // play click sound
				onBackPressed();
			}
		});
	}


    /**
     * The row position is used directly as the array index, e.g. position 0 starts the purchase of
     * "coins1" worth 350 coins.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	SoundManager.getInstance(Shop.this).click(); // play click sound
    	
    	billingController.launchItemAtStore(this, skus[position]);
    }
}
