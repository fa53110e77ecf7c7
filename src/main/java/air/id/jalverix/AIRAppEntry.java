/*
 * Declares the application's launch class, adding nothing to the inherited AppEntry behavior.
 */
package air.id.jalverix;

import air.com.adobe.appentry.AppEntry;

public class AIRAppEntry
extends AppEntry
{
}
