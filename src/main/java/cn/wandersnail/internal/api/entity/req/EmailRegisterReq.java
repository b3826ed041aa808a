/*
 * The three fields can be set but this class offers no getters; any field left unset stays null.
 */
package cn.wandersnail.internal.api.entity.req;

/**
 * 邮箱注册、重置密码信息
 */
public class EmailRegisterReq {
    private String email;
    private String code;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
