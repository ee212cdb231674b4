/* Stub: hands on to Codename One's JSONParser. */
package com.codename1.g;

import com.codename1.io.JSONParser;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;

public class k extends JSONParser {
    public Map<String, Object> a(Reader reader) throws IOException { return parseJSON(reader); }
}
