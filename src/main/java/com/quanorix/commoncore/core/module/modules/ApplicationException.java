/*
 * Rebuilds an exception from a text dump: the first line becomes the message getMessage returns,
 * and later lines shaped like a stack frame become the elements getStackTrace returns.
 */
package com.quanorix.commoncore.core.module.modules;

import com.quanorix.commontools.common.proguard.KeepName;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringUtils;

@KeepName
public class ApplicationException extends Exception {
    private String detail;
	private String summary;

	public ApplicationException(String detail) {
		super(detail);
		this.detail = detail;
		parseStackTrace(detail);
	}
	
	@Override
	public String getMessage() {
		return summary;
	}

	private void parseStackTrace(String detail) {
		summary = this.detail;
		if (this.detail.contains("\n")){
			try {
				List<StackTraceElement> elements = new ArrayList<StackTraceElement>();
				String[] parts = this.detail.split("\n");
				summary = parts[0];
	
				for (int i = 1; i < parts.length; i++){
					String line = parts[i];
					line = line.trim();
					if (StringUtils.isBlank(line)){
						continue;
					}
					// example: java.lang.NullPointerException: at com.KeylessNullService.onStartCommand(AAAAA:38)
					Pattern pattern = Pattern.compile("([at ]+\\s([A-Za-z0-9_.]+)\\((([A-Za-z.]+)\\:([0-9]+))\\))");
					Matcher matcher = pattern.matcher(line.trim());
					if (matcher.find()){
	
						String longClass = matcher.group(2);

						// Class is the text before the last dot and method the text after it; a
						// name with no dot makes substring throw, and the catch then leaves
						// stackTrace as its initial one-slot array.
						String cl = longClass.substring(0, longClass.lastIndexOf("."));
						String m = longClass.substring(longClass.lastIndexOf(".") + 1, longClass.length());
	
						String f = matcher.group(4);
						int l = Integer.parseInt(matcher.group(5));
	
						elements.add(new StackTraceElement(cl, m, f, l));
					}
				}
	
				this.stackTrace = new StackTraceElement[elements.size()];
				elements.toArray(stackTrace);
			} catch (Throwable t){
				// do nothing
			}
		} else {
			stackTrace[0] = new StackTraceElement(detail, "m", "f", 1);
		}
	}

    /**
     * Its initializer runs before the constructor body, so the one-slot array already exists when
     * parseStackTrace fills it for single-line details.
     */
    private StackTraceElement[] stackTrace = new StackTraceElement[1];

    @Override
	public StackTraceElement[] getStackTrace() {
		return stackTrace;
	}
}
