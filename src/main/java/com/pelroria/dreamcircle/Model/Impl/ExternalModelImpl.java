/*
 * Passes a caller-supplied URL to CommonService and returns the response as an untyped Gson
 * JsonObject, with no parameters added and no scheduler applied.
 */
package com.pelroria.dreamcircle.Model.Impl;

import com.pelroria.dreamcircle.Api.CommonService;
import com.pelroria.dreamcircle.Model.IExternalModel;
import com.pelroria.dreamcircle.Utils.ServiceFactory;
import com.google.gson.JsonObject;

import rx.Observable;

public class ExternalModelImpl implements IExternalModel {

    @Override
    public Observable<JsonObject> getExternalRequest(String url) {
        return ServiceFactory.GetInstance().createService(CommonService.class).getExternalRequest(url);
    }
}
