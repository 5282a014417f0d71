package host;

import android.os.Bundle;
import com.android.vending.billing.IInAppBillingService;
import java.util.ArrayList;

/**
 * Stand-in for the Play Store's in-app billing service (billing services are not rebuilt here).
 * It answers unpaid: nothing is owned, no purchase is available, nothing can be consumed.
 */
public class PlayStoreBilling extends IInAppBillingService.Stub {
  static final int RESULT_OK = 0;
  static final int RESULT_ITEM_UNAVAILABLE = 4;
  static final int RESULT_ITEM_NOT_OWNED = 8;

  @Override
  public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
    Bundle answer = new Bundle();
    answer.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
    return answer;
  }

  @Override
  public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
    Bundle answer = new Bundle();
    answer.putInt("RESPONSE_CODE", RESULT_OK);
    answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
    answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
    return answer;
  }

  @Override
  public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
    return RESULT_ITEM_NOT_OWNED;
  }
}
