/*
 * A stand-alone main program that exercises the JAXB mappings of the status-check types against
 * local files. It unmarshals a status response from one fixed XML file and prints it. It then
 * builds a request with a message source and timestamp, an institution, a process cycle and one
 * person, and marshals it with indented output to a second file.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.nsfas.InstitutionNSFASRQ;
import in.oblaro.academia.common.nsfas.MessageInformationNSFASRQ;
import in.oblaro.academia.common.nsfas.NSFASStatusCheckRQ;
import in.oblaro.academia.common.nsfas.NSFASStatusCheckRS;
import in.oblaro.academia.common.nsfas.PersonNSFASRQ;
import in.oblaro.academia.common.nsfas.PersonsNSFASRQ;
import in.oblaro.academia.common.nsfas.SourceNSFASRQ;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class Test {
  public static void main(String[] args) throws FileNotFoundException {

    try {

        File file = new File("D:\\NSFAS\\status.xml");
        JAXBContext jaxbContext = JAXBContext.newInstance(NSFASStatusCheckRS.class);
    
        Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
        // The cast holds only if the file's root element maps to the response class bound in this
        // context.
        NSFASStatusCheckRS statusCheckRS = (NSFASStatusCheckRS) jaxbUnmarshaller.unmarshal(file);
        System.out.println(statusCheckRS);
        
        JAXBContext jaxbContext1 = JAXBContext.newInstance(NSFASStatusCheckRQ.class);
        
        Marshaller marsObj = jaxbContext1.createMarshaller();
        marsObj.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        
        MessageInformationNSFASRQ msgInfo = new MessageInformationNSFASRQ();
    	SourceNSFASRQ srcObj = new SourceNSFASRQ();
    	srcObj.setSourceName("Sample Source");
    	msgInfo.setSource(srcObj);
    	// The timestamp is the current time in epoch milliseconds.
    	msgInfo.setTimeStamp(new Date().getTime());
    	InstitutionNSFASRQ intitutionInfo  = new InstitutionNSFASRQ();
    	intitutionInfo.setInstitutionType("Example University");
    	intitutionInfo.setInstitutionId(12345);
    	PersonsNSFASRQ personsInfo = new PersonsNSFASRQ();
    	PersonNSFASRQ perInfo = new PersonNSFASRQ();
    	perInfo.setIdentificationRQ("0000000000000");
    	perInfo.setIdentificationTypeRQ("South African ID Document");
    	// The request carries a one-element person list.
    	personsInfo.setPerson(Arrays.asList(perInfo));
    	NSFASStatusCheckRQ statusRQ = new NSFASStatusCheckRQ();
    	statusRQ.setMessageInformation(msgInfo);
    	statusRQ.setInstitution(intitutionInfo );
    	statusRQ.setProcessCycle("2020 - Annual");
    	statusRQ.setPersons(personsInfo);
    	
    	FileOutputStream out = new FileOutputStream("D:\\NSFAS\\statusRQ.xml");
    	try {
    	  marsObj.marshal(statusRQ, out);
    	} finally {
    	  try {
    	    out.close();
    	  } catch (IOException e) {
    	    e.printStackTrace();
    	  }
    	}
    	
      } catch (JAXBException e) {
        e.printStackTrace();
     }
  }
}
