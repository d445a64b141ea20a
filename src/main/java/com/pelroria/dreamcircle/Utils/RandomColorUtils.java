/*
 * Builds a random "#RRGGBB" colour string from three random bytes, padding each to two hex digits,
 * so 5 becomes "05".
 */
package com.pelroria.dreamcircle.Utils;

import java.util.Random;

public class RandomColorUtils {
    public static String RandomColor(){
        String RR,GG,BB;
        Random random=new Random();
        RR=Integer.toHexString(random.nextInt(256));
        GG=Integer.toHexString(random.nextInt(256));
        BB=Integer.toHexString(random.nextInt(256));
        RR=RR.length()<2? "0"+RR:RR;
        GG=GG.length()<2? "0"+GG:GG;
        BB=BB.length()<2? "0"+BB:BB;
        return "#"+RR+GG+BB;
    }
}
