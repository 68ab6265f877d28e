/*
 * Base body shared by every response type. It carries the server's status, message and success
 * flag, and gives them value equality and a JSON text form. Subclasses add a data field that
 * equals and hashCode do not compare.
 */
package com.alverix.beling.net.response;

import com.be.utils.json.JsonUtil;

public class ApiResponse {
    private String msg;
    private String status;
    private boolean success;

    /**
     * A subclass can override this to refuse equality with plain ApiResponse objects. Because
     * equals asks the other object, the comparison stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ApiResponse;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ApiResponse)) return false;
        final ApiResponse other = (ApiResponse) o;
        if (!other.canEqual(this)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$msg = this.getMsg();
        final Object other$msg = other.getMsg();
        if (this$msg == null ? other$msg != null : !this$msg.equals(other$msg)) return false;
        if (this.isSuccess() != other.isSuccess()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines status, message and success with the multiplier 59. A null field counts as 43,
        // true as 79 and false as 97, so an instance with all nulls and false hashes to
        // ((1*59+43)*59+43)*59+97 = 357696.
        final int PRIME = 59;
        int result = 1;
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $msg = this.getMsg();
        result = result * PRIME + ($msg == null ? 43 : $msg.hashCode());
        result = result * PRIME + (this.isSuccess() ? 79 : 97);
        return result;
    }

    public void setMsg(final String msg) {
        this.msg = msg;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setSuccess(final boolean success) {
        this.success = success;
    }

    public String getStatus() {
        return this.status;
    }

    public String getMsg() {
        return this.msg;
    }

    public boolean isSuccess() {
        return this.success;
    }

    @Override
    public String toString() {
        // If JSON serialisation throws, the default Object form is returned instead of propagating
        // the exception.
        try {
            return JsonUtil.toJson(this);
        } catch (Exception e) {
            return super.toString();
        }
    }
}
