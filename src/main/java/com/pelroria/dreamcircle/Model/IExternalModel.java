/*
 * Typed form of CommonService: a GET on a whole URL, answered as an untyped JsonObject.
 */
package com.pelroria.dreamcircle.Model;

import com.google.gson.JsonObject;
import rx.Observable;

public interface IExternalModel {

    Observable<JsonObject> getExternalRequest(String url);

}
