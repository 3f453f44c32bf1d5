/*
 * Contract for a user session: login takes the signed-in UserEntity and logout ends the session.
 */
package com.dorvevia.pigdating.core.manager.user;

import com.dorvevia.pigdating.service.model.UserEntity;

public interface IUser {
    /**
     * 登录
     *
     */
    void login(UserEntity userEntity);

    /**
     * 退出登录
     */
    void logout();
}
