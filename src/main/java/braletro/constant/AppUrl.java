/*
 * Endpoint addresses for data submission and log upload; submission reassignable.
 */
package braletro.constant;

public class AppUrl {
    public static String SUBMIT_URL = "http://api.game.example/kingapi";

    public static final String UPLOAD_URL = "http://log.game.example/putlog.php";
}
