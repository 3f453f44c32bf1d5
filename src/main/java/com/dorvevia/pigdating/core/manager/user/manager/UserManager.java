/*
 * Keeps the signed-in user as process-wide static state, loaded from AppSetting when the class
 * loads, and answers login, gender and VIP queries from it. Both login and alert store a new user
 * in memory and in AppSetting and register a MobPush alias and tags. login also binds the socket
 * and requests a location. logout undoes this work.
 */
package com.dorvevia.pigdating.core.manager.user.manager;

import com.mob.pushsdk.MobPush;
import com.dorvevia.pigdating.core.config.appsetting.AppSetting;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.core.config.websocket.SendSocketMessageManager;
import com.dorvevia.pigdating.core.imcore.core.IMLaunch;
import com.dorvevia.pigdating.core.manager.user.IUser;
import com.dorvevia.pigdating.service.model.UserEntity;

public final class UserManager implements IUser {

    /**
     * Eager singleton. The user field is static, so every caller sees the same user.
     */
    private static UserManager sManager = new UserManager();
    private static UserEntity sUserEntity;

    static {
        // Restores the saved user at class load, so isLogin can return true before any login call
        // in this process.
        sUserEntity = AppSetting.extractUser();
    }

    public static UserManager getManager() {
        return sManager;
    }

    public UserEntity getUser() {
        return sUserEntity;
    }

    public boolean isLogin() {
        return sUserEntity != null;
    }

    /**
     * With no user, isBoy and isGirl both return true. GENDER 1 counts as boy and any other value
     * does not.
     */
    public boolean isBoy() {
        if (sUserEntity == null) {
            return true;
        } else {
            if (sUserEntity.getGENDER() != 1) {
                return false;
            } else {
                return true;
            }
        }
    }

    public boolean isVip() {
        if (sUserEntity == null) {
            return false;
        } else {
            // Only the exact string "Y" counts as VIP; null or any other value gives false.
            return "Y".equals(sUserEntity.getISVIP());
        }
    }

    /**
     * GENDER 0 counts as girl. A value other than 0 or 1 makes both isBoy and isGirl false.
     */
    public boolean isGirl() {
        if (sUserEntity == null) {
            return true;
        } else {
            if (sUserEntity.getGENDER() != 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Works like login but skips the socket binding and the location request. user must be
     * non-null, because its getters are called right after it is saved.
     */
    public void alert(UserEntity user) {
        sUserEntity = user;
        AppSetting.saveUser(user);
        MobPush.setAlias(user.getUSERID());
        // Each tag joins a name and a value; for example, GENDER 1 gives "GENDER_1".
        MobPush.addTags(new String[]{"GENDER_" + user.getGENDER(), "IS_IMMORTAL_CERTIFICATION_" + user.getIS_IMMORTAL_CERTIFICATION()});
    }

    @Override
    public void login(UserEntity user) {
        sUserEntity = user;
        AppSetting.saveUser(user);
        SendSocketMessageManager.bindType();
        MobPush.setAlias(user.getUSERID());
        MobPush.addTags(new String[]{"GENDER_" + user.getGENDER(), "IS_IMMORTAL_CERTIFICATION_" + user.getIS_IMMORTAL_CERTIFICATION()});
        GDMapManager.location(null);
    }

    @Override
    public void logout() {
        // Closes the chat link, clears the user in memory and in storage, then the push alias and
        // tags; isLogin returns false afterwards.
        SendSocketMessageManager.unBindType();
        IMLaunch.getInstance().close();
        sUserEntity = null;
        AppSetting.clearUser();
        MobPush.deleteAlias();
        MobPush.cleanTags();
    }
}
