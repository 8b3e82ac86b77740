/*
 * Single shared signal handler for the sun.misc signal API; its handle method takes no action on
 * any signal.
 */
package unnamed;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalTrap implements SignalHandler
{
    public static final SignalTrap INSTANCE = new SignalTrap();

    private SignalTrap()
    {
    }

    @Override
    public void handle(Signal signal) 
    {
       
    }

}
