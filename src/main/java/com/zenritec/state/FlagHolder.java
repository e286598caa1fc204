/*
 * Mutable box around one boolean that is set by the constructor and then read or changed through
 * the public field.
 */
package com.zenritec.state;

public class FlagHolder {
    public boolean flag = false;
    public FlagHolder(boolean boolVal){this.flag=boolVal;}
}
