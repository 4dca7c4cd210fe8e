/*
 * Holds twenty String values, six int values and three lists, each behind a plain getter and
 * setter, so one object can be filled field by field and then passed around or serialized as a
 * unit. Setters keep the exact reference they are given and getters hand it back, so a caller that
 * changes a returned list changes this object's state. The list1 and list2 fields let one instance
 * hold other instances of the same class.
 */
package com.ralterix.education.jyms_teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping any field here makes streams written before the change fail to deserialize with
 * InvalidClassException.
 */
@SuppressWarnings("serial")
public class JavaBean implements Serializable{
    /**
     * All String fields start as null and stay null until their setter runs; no getter substitutes
     * a default.
     */
    private String javabean1;
    private String javabean2;
    private String javabean3;
    private String javabean4;
    private String javabean5;
    private String javabean6;
    private String javabean7;
    private String javabean8;
    private String javabean9;
    private String javabean10;
    private String javabean11;
    private String javabean12;
    private String javabean13;
    private String javabean14;
    private String javabean15;
    private String javabean16;
    private String javabean17;
    private String javabean18;
    private String javabean19;
    private String javabean20;
    /**
     * The int fields start at 0, so a getter cannot tell an unset value from a stored zero.
     */
    private int javaNumber1;
    private int javaNumber2;
    private int javaNumber3;
    private int javaNumber4;
    private int javaNumber5;
    /**
     * Unlike the other fields with the javabean prefix, this one is an int, and getJavabean21 and
     * setJavabean21 use int types.
     */
    private int javabean21;
    /**
     * Holds nested beans of this same class. Java serialization walks them recursively, so each
     * contained bean and the List implementation itself must be serializable, and a deep chain of
     * nested beans deepens the recursion.
     */
    private List<JavaBean> list1;
    private List<JavaBean> list2;
    /**
     * Declared as the concrete ArrayList rather than List, so setList accepts only an ArrayList or
     * a subclass of it.
     */
    private ArrayList<String> list;

    public int getJavaNumber1() {
        return javaNumber1;
    }

    public void setJavaNumber1(int javaNumber1) {
        this.javaNumber1 = javaNumber1;
    }

    public int getJavaNumber2() {
        return javaNumber2;
    }

    public void setJavaNumber2(int javaNumber2) {
        this.javaNumber2 = javaNumber2;
    }

    public int getJavaNumber3() {
        return javaNumber3;
    }

    public void setJavaNumber3(int javaNumber3) {
        this.javaNumber3 = javaNumber3;
    }

    public int getJavaNumber4() {
        return javaNumber4;
    }

    public void setJavaNumber4(int javaNumber4) {
        this.javaNumber4 = javaNumber4;
    }

    public int getJavaNumber5() {
        return javaNumber5;
    }

    public void setJavaNumber5(int javaNumber5) {
        this.javaNumber5 = javaNumber5;
    }

    public String getJavabean14() {
        return javabean14;
    }

    public void setJavabean14(String javabean14) {
        this.javabean14 = javabean14;
    }

    public String getJavabean15() {
        return javabean15;
    }

    public void setJavabean15(String javabean15) {
        this.javabean15 = javabean15;
    }

    public String getJavabean16() {
        return javabean16;
    }

    public void setJavabean16(String javabean16) {
        this.javabean16 = javabean16;
    }

    public String getJavabean17() {
        return javabean17;
    }

    public void setJavabean17(String javabean17) {
        this.javabean17 = javabean17;
    }

    public String getJavabean18() {
        return javabean18;
    }

    public void setJavabean18(String javabean18) {
        this.javabean18 = javabean18;
    }

    public String getJavabean19() {
        return javabean19;
    }

    public void setJavabean19(String javabean19) {
        this.javabean19 = javabean19;
    }

    public String getJavabean20() {
        return javabean20;
    }

    public void setJavabean20(String javabean20) {
        this.javabean20 = javabean20;
    }

    public int getJavabean21() {
        return javabean21;
    }

    public void setJavabean21(int javabean21) {
        this.javabean21 = javabean21;
    }

    /**
     * Returns the stored list itself, not a copy; adding to it changes this bean and every other
     * holder of the same list.
     */
    public List<JavaBean> getList1() {
        return list1;
    }

    /**
     * Stores the caller's list by reference and accepts null, which later getList1 calls return
     * unchanged.
     */
    public void setList1(List<JavaBean> list1) {
        this.list1 = list1;
    }

    public List<JavaBean> getList2() {
        return list2;
    }

    public void setList2(List<JavaBean> list2) {
        this.list2 = list2;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    /**
     * The accessors for javabean1 through javabean13 come after those for 14 to 20 in the file,
     * but they behave the same way: each reads or writes its field directly, with no checks and no
     * trimming.
     */
    public String getJavabean1() {
        return javabean1;
    }

    public void setJavabean1(String javabean1) {
        this.javabean1 = javabean1;
    }

    public String getJavabean2() {
        return javabean2;
    }

    public void setJavabean2(String javabean2) {
        this.javabean2 = javabean2;
    }

    public String getJavabean3() {
        return javabean3;
    }

    public void setJavabean3(String javabean3) {
        this.javabean3 = javabean3;
    }

    public String getJavabean4() {
        return javabean4;
    }

    public void setJavabean4(String javabean4) {
        this.javabean4 = javabean4;
    }

    public String getJavabean5() {
        return javabean5;
    }

    public void setJavabean5(String javabean5) {
        this.javabean5 = javabean5;
    }

    public String getJavabean6() {
        return javabean6;
    }

    public void setJavabean6(String javabean6) {
        this.javabean6 = javabean6;
    }

    public String getJavabean7() {
        return javabean7;
    }

    public void setJavabean7(String javabean7) {
        this.javabean7 = javabean7;
    }

    public String getJavabean8() {
        return javabean8;
    }

    public void setJavabean8(String javabean8) {
        this.javabean8 = javabean8;
    }

    public String getJavabean9() {
        return javabean9;
    }

    public void setJavabean9(String javabean9) {
        this.javabean9 = javabean9;
    }

    public String getJavabean10() {
        return javabean10;
    }

    public void setJavabean10(String javabean10) {
        this.javabean10 = javabean10;
    }

    public String getJavabean11() {
        return javabean11;
    }

    public void setJavabean11(String javabean11) {
        this.javabean11 = javabean11;
    }

    public String getJavabean12() {
        return javabean12;
    }

    public void setJavabean12(String javabean12) {
        this.javabean12 = javabean12;
    }

    public String getJavabean13() {
        return javabean13;
    }

    public void setJavabean13(String javabean13) {
        this.javabean13 = javabean13;
    }
}
