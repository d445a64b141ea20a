/*
 * Adapts an Rx Subscriber for BaseBean responses so that subclasses only implement onSuccess and
 * onFailure. A code of 0 counts as success. Any other code, or any transport error, goes to
 * onFailure.
 */
package com.pelroria.dreamcircle.Utils;

import com.pelroria.dreamcircle.Model.Bean.BaseBean;

import rx.Subscriber;

public abstract class CommonSubscriber<T extends BaseBean> extends Subscriber<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The Throwable itself is dropped: subclasses receive a new BaseBean with code -1 and a
        // fixed retry message instead.
        BaseBean baseBean = new BaseBean();
        baseBean.setCode(-1);
        baseBean.setDesc("网络链接错误,请重试");
        onFailure(baseBean);
    }

    @Override
    public void onNext(T model) {
        // Only code 0 is success, and every other code, 10 included, ends in onFailure.
        if (model.getCode() == 0) {
            onSuccess(model);
        } else {
            if (model.getCode() == 10) {
            }
            onFailure(model);
        }
    }

    public abstract void onSuccess(T basebean);

    public abstract void onFailure(BaseBean basebean);
}
