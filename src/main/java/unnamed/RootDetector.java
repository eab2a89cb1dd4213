/*
 * Reports a device as rooted when the build tags contain test-keys, when a Superuser or SuperSU
 * apk is present under /system/app, or when a su binary is found. The checks run in that order and
 * stop at the first hit, and any exception returns whatever was found so far.
 */
package unnamed;

import android.os.Build;

import java.io.File;

public class RootDetector extends BaseComponent implements LicenseStatusBase
{
	public boolean isRooted()
	{
        boolean bRooted = false;

        try
        {
            // check for test-keys
            String buildTags = Build.TAGS;
            if (buildTags != null && buildTags.contains("test-keys"))
            {
            	bRooted = true;
            }
            
            if(!bRooted)
            {
                // check for superuser apps and the su binary
            	File fSuperUser = new File("/system/app/Superuser.apk");
            	if (fSuperUser.exists())
            	{
            		bRooted = true;
            	}
            	else
            	{
            		fSuperUser = new File("/system/app/SuperSU/SuperSU.apk");
            		if (fSuperUser.exists())
            		{
            			bRooted = true;
            		}
            		else
            		{
            			if (hasSuBinary())
            			{
            				bRooted = true;
            			}
            		}
            	}
            }
        }
        catch (Exception localException) { }

        return bRooted;
    }
	
	private boolean hasSuBinary()
	{
		boolean bHasBinary = false;
		
		Clock c = Components.getComponent(Clock.class);
		// The shell lookup goes through the Clock component; blank output also counts as no
		// binary.
		String suBinPath = c.runCommand("which su");
		
		// the output is either a path to the binary or a "not found" message
		if (!StringUtils.isBlank(suBinPath) && !suBinPath.contains("not found"))
		{
			bHasBinary = true;
		}
		
		return bHasBinary;
		
	}
}
