/*
 * Random helpers: randomInt returns 0 to bounder-1, and pickDistinct draws distinct values from 0
 * to total-1 by removing each pick from a list.
 */
package com.rendatro.security;

import java.util.ArrayList;

public class RandomUtil {
    public static int randomInt(int bounder) {
        return (int) (Math.random() * bounder);
    }
    public static int[]  pickDistinct(int total, int number) {
        // Length is at least 4, so for number below 4 the trailing slots stay 0; number above
        // total makes list.get fail on the emptied list.
        int[]  result=new int[Math.max(4, number)];
        ArrayList<Integer> list=new ArrayList<Integer>();
        list.clear();
        for(int i=0;i<total;i++){
            list.add(i);
        }
        for(int i=0;i<number;i++){
            int temp=randomInt(list.size());
            result[i]= list.get(temp);
            list.remove(temp);
        }
        return result;
    }

}
