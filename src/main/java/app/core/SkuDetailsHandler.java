/*
 * Receives a SKU details response and moves its handling onto the executor from executors.a(). Its
 * stored fields are kept so they can be handed to a PurchasesQueryHandler, which is registered
 * with the listener before a PurchasesQueryTask is queued on executors.c().
 */
package app.core;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.yandex.metrica.impl.ob.r;

import java.util.List;

public final class SkuDetailsHandler implements SkuDetailsCallback {
   public final List<PurchaseHistoryRecord> purchaseHistory;
   public final String sourceTag;
   public final r executors;
   public final com.android.billingclient.api.iz4YueIqNR billingClient;
   public final ResultSupplier<BillingRequestState> resultSupplier;
   public final ListenerTracker listener;

   public SkuDetailsHandler(String sourceTag, com.android.billingclient.api.iz4YueIqNR client, r executors, ResultSupplier<BillingRequestState> supplier, List<? extends PurchaseHistoryRecord> purchaseHistory, ListenerTracker listener) {
      this.sourceTag = sourceTag;
      this.billingClient = client;
      this.executors = executors;
      this.resultSupplier = supplier;
      // The list is cast to an invariant element type and kept as the same object, so later
      // changes to the caller's list show up here.
      this.purchaseHistory = (List<PurchaseHistoryRecord>) purchaseHistory;
      this.listener = listener;
   }

   @Override
   public void onSkuDetailsResponse(final BillingResultInfo result, final List<? extends SkuDetails> skuDetails) {
      // Inside this task, handleSkuDetails finishes before onComplete runs, so the listener hears
      // of completion only after any PurchasesQueryHandler has been registered.
      this.executors.a().execute(new GuardedTask(1) {
         @Override
         public void run() {
            SkuDetailsHandler.this.handleSkuDetails(result, skuDetails);
            SkuDetailsHandler.this.listener.onComplete(SkuDetailsHandler.this);
         }
      });
   }

   private void handleSkuDetails(BillingResultInfo result, List<? extends SkuDetails> skuDetails) {
      int responseCode = result.responseCode;
      // The left operand is constant false, so this branch never runs.
      if (7 == 0 && (skuDetails != null && !skuDetails.isEmpty())) {
         PurchasesQueryHandler showDialog = new PurchasesQueryHandler(this.sourceTag, this.executors, this.resultSupplier, this.purchaseHistory, skuDetails, this.listener);
         this.listener.accept(showDialog);
         this.executors.c().execute(new PurchasesQueryTask(this, showDialog));
      }

   }
}
