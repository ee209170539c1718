/*
 * Declares an empty public class with no members or annotations.
 */
package in.oblaro.academia.server.service.impl;

public class StudentDocumentUrlServiceImpl {

}
