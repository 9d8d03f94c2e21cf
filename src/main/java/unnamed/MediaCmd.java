package unnamed;

public class MediaCmd
{

    private static String tag = "MediaCmd";

    public static int getCmd(String cmd)
    {
        int val = -1;
        if (cmd.length() >= 4)
        {
            try
            {
                val = Integer.valueOf(cmd.substring(0, 4));
            } catch (Exception e)
            {
                Logger.log(tag, "getCmd:" + cmd + "  " + e.toString());
            }

        }
        return val;
    }

    public static int getCmdType(String cmd)
    {
        int type = -1;
        if (cmd.length() >= 6)
        {
            try
            {
                type = Integer.valueOf(cmd.substring(4, 6));
            } catch (Exception e)
            {
                Logger.log(tag, "getCmdType:" + cmd + "  " + e.toString());
            }

        }
        return type;
    }

    private static int getDataLen(String cmd)
    {
        int len = -1;
        if (cmd.length() >= 10)
        {
            try
            {
                len = Integer.valueOf(cmd.substring(6, 10));
            } catch (Exception e)
            {
                Logger.log(tag, "getDataLen:" + cmd + "  " + e.toString());
            }
        }
        return len;
    }

    public static String getData(String cmd)
    {
        String data = null;
        int len = getDataLen(cmd);

        if (len <= 0)
        {
            return null;
        }

        if (len > 0 && cmd.length() >= 10 + len)
        {
            data = cmd.substring(10, 10 + len);
        }

        return data;
    }

    public static String makeMediaCmd(int cmd, int type, String data)
    {
        String strCmd = null;

        if (cmd < 3000 || cmd > 4000)
        {
            Logger.log(tag, "makeMediaCmd: " + "CMD ERROR: " + cmd);
        } else if (type >= 100)
        {
            Logger.log(tag, "makeMediaCmd: " + "type ERROR: " + type);
        } else if (data.length() >= 10000)
        {
            Logger.log(tag, "makeMediaCmd: " + "len ERROR: " + data.length());
        } else
        {
            strCmd = String.format("%04d%02d%04d%s", cmd, type, data.length(), data);

            Logger.log(tag, "makeMediaCmd: " + "result: " + strCmd.length() + "  ");
        }

        return strCmd;
    }
}
