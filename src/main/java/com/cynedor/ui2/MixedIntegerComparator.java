package com.cynedor.ui2;

import java.util.Comparator;

/**
 * Comparator to compare mixed Integer and String objects. Compares String
 * objects as String representations of integers. Strings that are not
 * integers sort before all integers and are equal to each other.
 */
final class MixedIntegerComparator implements Comparator {

    public int compare(Object first, Object second) {
        Integer secondNumber;
        Integer firstNumber;
        if (first instanceof Integer) {
            firstNumber = (Integer) first;
        } else {
            try {
                firstNumber = new Integer((String) first);
            } catch (NumberFormatException e) {
                firstNumber = null;
            }
        }
        if (second instanceof Integer) {
            secondNumber = (Integer) second;
        } else {
            try {
                secondNumber = new Integer((String) second);
            } catch (NumberFormatException e) {
                secondNumber = null;
            }
        }
        if (firstNumber == null && secondNumber == null) {
            return 0;
        }
        if (firstNumber == null) {
            return -1;
        }
        if (secondNumber == null) {
            return 1;
        }
        return firstNumber.compareTo(secondNumber);
    }
}
