/*
 * Outcome codes for a request: success, error response, or failure.
 */
package braletro.define;

public class ThreadState
{
    public static int Success = 1;  //请求成功

    public static int ResponseError = 2;   //请求成功、返回错误

    public static int Exception = 3;       //请求失败
}
