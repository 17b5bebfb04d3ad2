/*
 * Maps one employee row of table tab_employee through annotations and lets Android pass the object
 * between components as a Parcelable. The Table and Column annotations name the table and a column
 * for each field, Id marks _id, and ColumnUI gives display settings to employeeCode and
 * employeeName only. writeToParcel writes _id and then six strings in a fixed order.
 * CREATOR.createFromParcel reads them back in that same order into the seven-argument constructor,
 * so the field list, the write order and the read order must change together.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.ColumnUI;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

@Table(name = "tab_employee")
public class EmployeeEntity implements Parcelable {
    /**
     * A primitive int, so a new entity built with the no-argument constructor has id 0 until
     * set_id is called.
     */
    @Column(name = "_id")
    @Id
    private int _id;
    /**
     * ColumnUI supplies a display label, a column name, a width of 355 and visibility for this
     * column; only this field and employeeName carry it.
     */
    @Column(name = "employeeCode")
    @ColumnUI(name = "员工编号", columnName = "employeeCode", columnLength = 355, visible = true)
    private String employeeCode = "";
    @Column(name = "deptName")
    private String deptName = "";
    @Column(name = "employeeName")
    @ColumnUI(name = "员工名称", columnName = "employeeName", columnLength = 355, visible = true)
    private String employeeName = "";
    @Column(name = "phone")
    private String phone = "";
    @Column(name = "barPassword")
    private String barPassword = "";
    @Column(name = "ownerSite")
    private String ownerSite = "";

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * Leaves every field at its declared default: 0 for _id and "" for each String.
     */
    public EmployeeEntity() {

    }

    /**
     * Used by CREATOR to rebuild an entity from a Parcel; its parameter order matches the read
     * order in createFromParcel.
     */
    public EmployeeEntity(int id, String employeeCode, String deptName, String employeeName, String phone,
                          String barPassword,String ownerSite) {
        this._id = id;
        this.employeeCode = employeeCode;
        this.deptName = deptName;
        this.employeeName = employeeName;
        this.phone = phone;
        this.barPassword = barPassword;
        this.ownerSite=ownerSite;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBarPassword() {
        return barPassword;
    }

    public void setBarPassword(String barPassword) {
        this.barPassword = barPassword;
    }

    public String getOwnerSite() {
        return ownerSite;
    }

    public void setOwnerSite(String ownerSite) {
        this.ownerSite = ownerSite;
    }

    /**
     * Returning 0 tells Android the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order matters: createFromParcel reads an int and then six strings in exactly this sequence,
     * so inserting a field here without adding the matching read misaligns every value after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeString(employeeCode);
        dest.writeString(deptName);
        dest.writeString(employeeName);
        dest.writeString(phone);
        dest.writeString(barPassword);
        dest.writeString(ownerSite);
    }

    /**
     * Android looks for a public static field named CREATOR on every Parcelable class to rebuild
     * instances, so this field cannot be renamed.
     */
    public static final Creator<EmployeeEntity> CREATOR = new Creator<EmployeeEntity>() {

        @Override
        public EmployeeEntity[] newArray(int size) {

            // The array comes back filled with nulls; Android fills it afterwards.
            return new EmployeeEntity[size];
        }

        @Override
        public EmployeeEntity createFromParcel(Parcel source) {

            // Each read must follow the same position as its write in writeToParcel: _id first,
            // then employeeCode, deptName, employeeName, phone, barPassword and ownerSite.
            int _id = source.readInt();
            String employeeCode = source.readString();
            String deptName = source.readString();
            String employeeName = source.readString();
            String phone = source.readString();
            String barPassword = source.readString();
            String ownerSite = source.readString();
            return new EmployeeEntity(_id, employeeCode, deptName, employeeName, phone, barPassword, ownerSite);
        }
    };

}
