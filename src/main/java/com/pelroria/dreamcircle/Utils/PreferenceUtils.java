/*
 * Keeps the login token, the user id and a start counter in the app's private "user_info"
 * SharedPreferences. Reads get fixed defaults when a key is missing: "" for the strings and 0 for
 * the counter. Every write uses commit, so the value is on disk before the method returns.
 */
package com.pelroria.dreamcircle.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelroria.dreamcircle.App.App;

public class PreferenceUtils {

    public static String  GetUserToken(){
        String user_token = "";
        SharedPreferences preferences;
        preferences = App.GetInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // A missing token reads as "", so callers test for empty rather than null.
        user_token = preferences.getString("token_key", "");
        return user_token;
    }

    public static void  SaveUserToken(String user_token){
        SharedPreferences preferences;
        preferences = App.GetInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token_key",user_token);
        // commit writes synchronously on the calling thread, unlike apply.
        editor.commit();
    }


    public static void  SaveUserId(String user_hash){
        SharedPreferences preferences;
        preferences = App.GetInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_id",user_hash);
        editor.commit();
    }

    public static String  GetUserId(){
        String user_hash = "";
        SharedPreferences preferences;
        preferences = App.GetInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // A missing id reads as "".
        user_hash = preferences.getString("user_id", "");
        return user_hash;
    }

    public static void  ClearUserInfo(){
        SharedPreferences preferences;
        preferences = App.GetInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Only the token and user id are removed, so start_count survives a logout.
        editor.remove("token_key");
        editor.remove("user_id");
        editor.commit();

    }

    public static int  GetStartCount(){
        int start_count = 0;
        SharedPreferences preferences;
        preferences = App.GetInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // If the counter was never saved, it reads as 0.
        start_count = preferences.getInt("start_count", 0);
        return start_count;
    }

    public static void  SetStartCount(int count){
        SharedPreferences preferences;
        preferences = App.GetInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The value is stored as given, so incrementing is left to the caller: read with
        // GetStartCount, add one, then save.
        editor.putInt("start_count", count);
        editor.commit();
    }

}
