/*
 * Holds seven fixed int identifiers, each a public static final compile-time constant with a
 * distinct value that other code reads by field name.
 */
package app.res;

public final class CommonRes {

    public static final int refresh = 2131492886;
    public static final int ic_launcher = 2131492877;
    public static final int ic_launcher_round = 2131492878;
    public static final int back = 2131492864;
    public static final int comment = 2131492866;
    public static final int star_default = 2131492892;
    public static final int star_selected = 2131492893;
}
