package cn.wandersnail.internal.api.entity.req;

/**
 * 邮箱注册、重置密码
 */
public class EmailRegisterReq {
    private String email;
    private String code;
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
