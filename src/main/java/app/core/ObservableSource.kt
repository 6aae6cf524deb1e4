/*
 * Turns an upstream stream of StateResult into a single outcome: the subscriber wraps the
 * downstream observer and ends at the first deciding item.
 */
package app.core

class ObservableSource constructor(val source: UpstreamSource<StateResult>) :
   AtomicResult<StateResult>() {

   public override fun subscribeActual(observer: ResultObserver<in StateResult>) {
      source.subscribe(Subscriber(observer))
   }

   class Subscriber constructor(downstream: ResultObserver<in StateResult>) : Observer,
      EffectResult {
      private val downstream: ResultObserver<in StateResult> = downstream
      private var upstream: EffectResult? = null
      private var done: Boolean = false

      override fun onSubscribe(event: EffectResult) {
         // Keeps the upstream handle only when validate accepts it; downstream then gets this
         // subscriber as its disposable.
         if (validate(upstream, event)) {
            upstream = event
            downstream.onSubscribe(this)
         }
      }

      /**
       * The done flag lets only the first deciding item count: a satisfied None or Complete state
       * disposes upstream and succeeds, an unsatisfied one is skipped, any other state completes
       * empty.
       */
      override fun onNext(t: Any) {
         val result = t as StateResult
         if (!done) {
            val c = result.state
            if (c is NoneState || c is CompleteState) {
               if (c.isSatisfied) {
                  done = true
                  upstream!!.dispose();
                  downstream.onSuccess(result);
               }
            } else {
               done = true
               upstream!!.dispose();
               downstream.onComplete();
            }
         }
      }

      override fun dispose() {
         upstream!!.dispose()
      }

      /**
       * Errors arriving after a terminal event go to report, not downstream.
       */
      override fun onError(e: Throwable) {
         if (done) {
            report(e)
         } else {
            done = true
            downstream.onError(e)
         }
      }

      override fun onComplete() {
         if (!done) {
            done = true
            downstream.onComplete()
         }
      }
   }
}
