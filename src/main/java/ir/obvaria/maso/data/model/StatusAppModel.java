/*
 * Holds an application status record (version, url, message, an integer code and an integer state)
 * as a plain bean with getters and setters and no validation; strings default to null and ints to
 * 0.
 */
package ir.obvaria.maso.data.model;

public class StatusAppModel
{
    private String version;
    private String url;
    private String message;
    /**
     * The class gives no meaning to code or state values; both read 0 until they are set.
     */
    private int code;
    private int state;

    //-----------------------------------------------------------------------------

    public String getVersion()
    {
        return this.version;
    }

    public String getMessage()
    {
        return this.message;
    }

    public String getUrl()
    {
        return this.url;
    }

    public int getCode()
    {
        return this.code;
    }

    public int getState()
    {
        return this.state;
    }

    //-----------------------------------------------------------------------------

    public void setVersion(String version)
    {
        this.version = version;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setState(int state)
    {
        this.state = state;
    }
}
