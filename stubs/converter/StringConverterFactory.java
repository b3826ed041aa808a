/* Stand-in for the text converter under the second name the login code imports. */
package converter;

public class StringConverterFactory extends StringResponseConverter {
}
