/*
 * Base of the response VOs: subclasses inherit the code and msg strings and declare their own data
 * payload.
 */
package cn.caltavel.business.vo;

import java.io.Serializable;

public class Model implements Serializable {
    /**
     * A fixed serial id keeps stored instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1000000000L;
    public String code;
    public String msg;
}
