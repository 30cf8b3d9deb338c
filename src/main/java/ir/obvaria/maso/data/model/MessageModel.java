/*
 * Holds one message as a mutable bean. Sender, title, body, summary, sent date and link are
 * strings, and category, priority, seen flag and message id are ints, all filled through setters
 * after default construction. Strings start null and the ints start at 0 until they are set.
 */
package ir.obvaria.maso.data.model;

public class MessageModel
{
    private String sender;
    private String title;
    private String body;
    private String summary;
    private String sentDate;
    private String link;
    private int category = 0;
    private int priority = 0;
    /**
     * Stored as an int; only the value 1 reads as seen in isSeen, so 0, 2 or -1 all read as
     * unseen.
     */
    private int seen = 0;
    private int messageId;

    //-----------------------------------------------------------------------------
    public String getSummary()
    {
        return this.summary;
    }

    public String getTitle()
    {
        return this.title;
    }

    public String getSentDate()
    {
        return this.sentDate;
    }

    public String getBody()
    {
        return this.body;
    }

    public int getCategory()
    {
        return this.category;
    }

    public String getLink()
    {
        return this.link;
    }

    public int getMessageId()
    {
        return this.messageId;
    }

    public int getPriority()
    {
        return this.priority;
    }

    public String getSender()
    {
        return this.sender;
    }

    public boolean isSeen()
    {
        return this.seen == 1;
    }

    public boolean hasLink()
    {
        // Treats null, the literal text "null" and the empty string as no link; any other value
        // counts as a link, including whitespace only or "NULL", since equals is case sensitive.
        return this.link != null && !this.link.equals("null") && !"".equals(this.link);
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setSentDate(String sentDate)
    {
        this.sentDate = sentDate;
    }

    public void setBody(String body)
    {
        this.body = body;
    }

    public void setCategory(int category)
    {
        this.category = category;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

    public void setMessageId(int messageId)
    {
        this.messageId = messageId;
    }

    public void setSeen(int seen)
    {
        this.seen = seen;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setSender(String sender)
    {
        this.sender = sender;
    }
}
