/*
 * Base observer for one-shot API requests. Subclasses implement onData and may override onStart
 * and handleFailure, while the final Observer methods fix the flow. onSubscribe registers the
 * subscription in the caller's CompositeDisposable and onNext delivers the first value. onNext,
 * onError and onComplete each remove the subscription through dispose.
 */
package app.net.common;

import android.util.Log;

import base.net.error.ApiException;
import app.base.core.net.exception.ApiExceptions;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.EndConsumerHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class RequestObserver<VM> implements Observer<VM> {
    public CompositeDisposable compositeDisposable;
    public Disposable disposable;

    public RequestObserver(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * 失败回调
     */
    public void handleFailure(ApiException e) {
        // The returned handled flag is ignored, so known codes show their toast and the message is
        // always logged.
        ApiExceptionHandler.handle(e);
        logStackTrace(e);
        Log.d("okhttpFailure", e.getErrorMessage());
    }

    public void logStackTrace(ApiException e){
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.flush();
            pw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 成功
     */
    public abstract void onData(VM vm);

    /**
     * 在请求开始前调用
     */
    public void onStart() {
    }

    @Override public final void onComplete() {
        dispose();

    }

    @Override public final void onNext(VM vm) {
        onData(vm);
        dispose();

    }

    @Override public final void onError(Throwable e) {
        // ApiExceptions.from turns any Throwable into the ApiException that handleFailure takes.
        handleFailure(ApiExceptions.from(e));
        e.printStackTrace();
        dispose();

    }

    public final void dispose() {
        // Nulling compositeDisposable turns later calls into no-ops, so the repeat calls from onNext,
        // onComplete and the error path do no harm.
        if (compositeDisposable != null) {
            // CompositeDisposable.delete removes the entry without disposing it, unlike remove.
            compositeDisposable.delete(disposable);
            compositeDisposable = null;
            disposable = null;
        }
    }

    @Override public final void onSubscribe(Disposable d) {
        // validate returns false when a subscription is already held; it then disposes the new one
        // and reports a protocol error, so onStart runs only for the first subscription.
        if (EndConsumerHelper.validate(disposable, d, getClass())) {
            if (compositeDisposable != null) {
                compositeDisposable.add(d);
            }
            this.disposable = d;
            onStart();
        }
    }
}
