/*
 * Loader template type that adds nothing to CommonLoaderTemplate.
 */
package in.oblaro.academia.server.batch.templategenerator;

public class MarksOrRemarksTemplate extends CommonLoaderTemplate {

}
