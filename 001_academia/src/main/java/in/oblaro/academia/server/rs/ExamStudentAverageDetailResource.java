/*
 * Registers an empty Spring and JAX-RS resource at "/examStudentAverageDetail" with no endpoints.
 */
package in.oblaro.academia.server.rs;

import javax.ws.rs.Path;

import org.springframework.stereotype.Component;

@Component("examStudentAverageDetail")
@Path("/examStudentAverageDetail")
public class ExamStudentAverageDetailResource {
}
