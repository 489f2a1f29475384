package launcher;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	long[] numbers={44,47,41,48,42,45,50};	
	
	public void start(BundleContext context) throws Exception {
		Bundle b; 
		for (int i=0; i<numbers.length;i++){
			// Started and stopped in array order; an id that is not installed is skipped.
			b=context.getBundle(numbers[i]);
			if(b!=null)
				b.start();				
		}
		
	}

	public void stop(BundleContext context) throws Exception {
		Bundle b; 
		for (int i=0; i<numbers.length;i++){
			b=context.getBundle(numbers[i]);
			if(b!=null)
				b.stop();				
		}
		
	}
	

}
