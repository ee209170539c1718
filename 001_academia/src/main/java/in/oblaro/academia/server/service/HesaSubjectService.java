/*
 * Binds GenericService to HesaSubject with no added methods, so only inherited operations exist.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HesaSubject;

public interface HesaSubjectService extends GenericService<HesaSubject> {

}
