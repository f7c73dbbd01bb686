/*
 * Lazily created shared Parser that holds a Context. The first getInstance call supplies it, and
 * later contexts are ignored.
 */
package melvenor.recharge.network;

import android.content.Context;

public class Parser {

    public static Parser parser;
    private Context context;

    public static Parser getInstance(Context context){
        if (parser==null){
            parser=new Parser(context);
        }
        return parser;
    }

    public Parser(Context context){
      this.context=context;
    }

}
