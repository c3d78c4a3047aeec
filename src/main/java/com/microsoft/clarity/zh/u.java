/*
 * Wraps source f as an o: on subscription, t wraps the downstream observer in a nested a via w and
 * subscribes that to f. The nested a keeps the handle it receives in h, forwards success, error
 * and completion to inherited methods, and on c calls super.c and then h.c.
 */
package com.microsoft.clarity.zh;

public final class u<T> extends com.microsoft.clarity.mh.o<T> {
   final com.microsoft.clarity.mh.n<T> f;

   public u(com.microsoft.clarity.mh.n<T> source) {
      this.f = source;
   }

   public static <T> com.microsoft.clarity.mh.l<T> w(com.microsoft.clarity.mh.q<? super T> observer) {
      return new u.a<>(observer);
   }

   @Override
   protected void t(com.microsoft.clarity.mh.q<? super T> observer) {
      this.f.a(w(observer));
   }

   static final class a<T> extends com.microsoft.clarity.wh.d<T> implements com.microsoft.clarity.mh.l<T> {
      com.microsoft.clarity.ph.b h;

      a(com.microsoft.clarity.mh.q<? super T> observer) {
         super(observer);
      }

      @Override
      public void a(com.microsoft.clarity.ph.b disposable) {
         // The handle is stored and this wrapper passed downstream only when th.b.n accepts the
         // new handle against the current one.
         if (com.microsoft.clarity.th.b.n(this.h, disposable)) {
            this.h = disposable;
            this.f.a(this);
         }
      }

      @Override
      public void c() {
         super.c();
         this.h.c();
      }

      @Override
      public void onComplete() {
         this.d();
      }

      @Override
      public void onError(Throwable error) {
         this.g(error);
      }

      @Override
      public void onSuccess(T value) {
         this.f(value);
      }
   }
}
