/*
 * Names the int results that API calls return: 0 means success, and each kind of failure has its
 * own negative code from -1 to -7.
 */
package android.app.smdt.util;

/**
 * Every failure code here is negative, so a check for a result below zero catches all of them.
 */
public class ErrorCode {

    /*--------------------------------------------Public Part---------------------------------------------*/
    /** 操作成功标识 */
    public static int RET_API_OK = 0;
    /** 操作失败标识 */
    public static int RET_API_ERR_NG = -1;
    /** 操作参数错误标识 */
    public static int RET_API_ERR_PARA = -2;
    /** 操作执行文件不存在 */
    public static int RET_API_ERR_FILE_EXISTS = -3;
    /** 操作文件读写权限有问题 */
    public static int RET_API_ERR_PERMISSION_DENIED = -4;
    /** 操作报异常 */
    public static int RET_API_ERR_EXCEPTION = -5;
    /** 设置文件修改内容已存在 */
    public static int RET_API_ERR_PROPERTIES_EXISTS = -6;
    /** 该协议不能实现，返回此 */
    public static int RET_API_ERR_METHOD = -7;

}
