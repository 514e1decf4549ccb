package app.net.common;

import android.util.Log;

import app.base.core.net.exception.ApiException;
import app.base.core.net.exception.ApiExceptions;

import d.a.m;
import d.a.r.a_2;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.EndConsumerHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Adds its subscription to compositeDisposable on subscribe, and removes it again after
 * completion, a value or an error.
 */
public abstract class RequestObserver<VM> implements m<VM> {
    public a_2 compositeDisposable;
    public Disposable disposable;

    public RequestObserver(a_2 compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * 失败回调
     */
    public void onFailure(ApiException e) {
        // The handler's result is ignored, so the failure is logged whether or not a toast was
        // shown.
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

    @Override public final void c() {
        dispose();

    }

    @Override public final void a(VM vm) {
        onData(vm);
        // dispose runs only after onData returns, so an exception thrown from onData skips it.
        dispose();

    }

    @Override public final void a(Throwable e) {
        onFailure(ApiExceptions.from(e));
        e.printStackTrace();
        dispose();

    }

    public final void dispose() {
        // Nulling compositeDisposable turns later calls into no-ops, so the repeat calls from a, c
        // and the error path do no harm.
        if (compositeDisposable != null) {
            compositeDisposable.b(disposable);
            compositeDisposable = null;
            disposable = null;
        }
    }

    @Override public final void a(Disposable d) {
        // validate rejects a second subscription while one is already held. onStart runs only for
        // the accepted one.
        if (EndConsumerHelper.validate(disposable, d, getClass())) {
            if (compositeDisposable != null) {
                compositeDisposable.c(d);
            }
            this.disposable = d;
            onStart();
        }
    }
}
