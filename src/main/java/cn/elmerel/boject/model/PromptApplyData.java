/*
 * Carries one application entry as six plain string fields with getters and setters and no base
 * class, so every value starts null and is stored exactly as given.
 */
package cn.elmerel.boject.model;

public class PromptApplyData {
    private String category_id;
    private String credit_belong_dept;
    private String credit_img;
    private String credit_name;
    private String id;
    /**
     * is_deleted is a string rather than a boolean, so callers decide how its text maps to deleted
     * or not deleted, and they must handle null.
     */
    private String is_deleted;

    public String getCredit_belong_dept() {
        return credit_belong_dept;
    }

    public void setCredit_belong_dept(String credit_belong_dept) {
        this.credit_belong_dept = credit_belong_dept;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCredit_img() {
        return credit_img;
    }

    public void setCredit_img(String credit_img) {
        this.credit_img = credit_img;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getCredit_name() {
        return credit_name;
    }

    public void setCredit_name(String credit_name) {
        this.credit_name = credit_name;
    }
}
