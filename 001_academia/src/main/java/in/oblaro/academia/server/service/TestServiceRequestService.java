/*
 * Declares no members of its own; it binds GenericService to the Document entity.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Document;

public interface TestServiceRequestService extends GenericService<Document> {
}
