/*
 * Stand-in for the picker module's obfuscated options listener (cn.jeesoft.widget.pickerview.b):
 * a(first, second, third) hears the chosen index of each wheel when the choice is confirmed.
 */
package cn.jeesoft.widget.pickerview;

public interface b_2 {
    void a(int option1, int option2, int option3);
}
