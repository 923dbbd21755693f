// Stand-in for the mobile ads SDK's initialisation listener, which the stand-in SDK never calls.
package unnamed;

public class AdsInitListener {
}
