/*
 * Named powers of ten held as long constants, each ten times the one before, from UNITS = 1 up to
 * TENKHARABS = 10^12. The class is package-private. Values from TENARABS up need the L suffix
 * because they exceed the int range.
 */
package in.oblaro.academia.server.util;

class DefinePlace {

	
		public static final long UNITS = 1 ;  
		public static final long TENS = 10 ;  
		public static final long HUNDREDS = 100 ;  
		public static final long THOUSANDS = 1000 ;  
		public static final long TENTHOUSANDS = 10000 ;  
		public static final long LAKHS = 100000 ;        
		public static final long TENLAKHS = 1000000 ;      
		public static final long CRORES = 10000000 ;
		public static final long TENCRORES = 100000000 ;    
		public static final long ARAB = 1000000000 ;   
		public static final long TENARABS = 10000000000L ;
		public static final long KHARAB = 100000000000L ; 
		public static final long TENKHARABS = 1000000000000L ;
	
	
}
