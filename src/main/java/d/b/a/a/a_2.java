package d.b.a.a;

/**
 * Compiler-made helper for string concatenation: a StringBuilder that starts with the given text.
 */
public class a_2 {

    public static StringBuilder f(String s) {
        return new StringBuilder(s);
    }
}
