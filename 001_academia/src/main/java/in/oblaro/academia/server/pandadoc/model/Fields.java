/*
 * Declares Fields, a model class with no fields or methods.
 */
package in.oblaro.academia.server.pandadoc.model;

public class Fields {

}
