/*
 * Keeps the signed-in account in the private "accountInfo" preferences file through one shared
 * instance, using the prefs and editor fields from PrefsBase. save writes all four fields in a
 * single commit, and the getters read them back with fallbacks. Login state is derived only from
 * whether a non-empty id is stored, so clear also logs the user out.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountPrefs extends PrefsBase {
    private static AccountPrefs instance;
    private AccountPrefs() {
        // The editor is created once here and reused by every later write of this instance.
        prefs = getContext().getSharedPreferences("accountInfo",Activity.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static AccountPrefs getInstance(){
        if (instance == null){
            synchronized (AccountPrefs.class){
                if (instance == null){
                    instance = new AccountPrefs();
                }
            }
        }

        return instance;
    }

    private String loginTypeKey = "loginType";
    private String idKey = "id";
    private String nicknameKey = "nickname";
    private String headImgUrlKey = "headImgUrl";

    public boolean isLoggedIn(){
        return !TextUtils.isEmpty(getId());
    }

    public synchronized void save(int type,String id,String nickname,String headImgUrl){
        Map<String,Object> map = new HashMap<>();
        map.put(loginTypeKey,type);
        map.put(idKey,id);
        map.put(nicknameKey,nickname);
        map.put(headImgUrlKey,headImgUrl);

        // putAll skips null values instead of storing them, so any field passed as null keeps its
        // earlier value; saving with a null id keeps an earlier login.
        putAll(editor,map);
    }

    public synchronized String[] getUserInfo(){
        return new String[]{getString(prefs,idKey,""),getString(prefs,nicknameKey,""),getString(prefs,headImgUrlKey,"")};
    }

    public synchronized int getLoginType(){
        // -1 is returned until a login type has been saved.
        return getInt(prefs,loginTypeKey,-1);
    }

    public synchronized String getId(){
        return getString(prefs,idKey,"");
    }

    public synchronized void clear(){
        clearAll(editor);
    }
}
