/*
 * Form that sends a game result by text message or, with sending false, asks for a place number in
 * a global table. submit turns the input and the stored result into a message text. It then starts
 * run on a new thread, which opens a message connection and sends the text, and returns to screen
 * 6. In sending mode the text is the app's TEXT-Prefix property followed by an eight-byte header
 * in hex and the name.
 */
package rats;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

class RecordForm extends Form implements CommandListener,Runnable {
    InfoCanvas owner;
    
    int record;
    int heroType;
    
    public TextField input;
    
    public Command sendCommand = new Command("Отправить",Command.SCREEN,1);
    public Command backCommand = new Command("Назад",Command.SCREEN,1); 
    
    public String text= "";
    public boolean sending;
    
    public void run()
    {
        MessageConnection messageConnection = null;
        String host = "sms://5115"; 
        try {
            messageConnection = (MessageConnection)Connector.open(host);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        
        System.out.println(text);
        
        // If the connection could not be opened, the error has been printed and run returns
        // without sending.
        if (messageConnection == null)
            return;
        
        // Отправка сообщения
        TextMessage textMessage = (TextMessage)messageConnection.newMessage(
            MessageConnection.TEXT_MESSAGE);
        textMessage.setPayloadText(text);
        try {
            messageConnection.send(textMessage);
        } catch (Exception e) {
            System.out.println(e.toString());
        } finally {
            try {
                // The close is in finally so the connection is released whether the send succeeds
                // or throws.
                messageConnection.close();
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }
    
    public RecordForm(InfoCanvas owner,int result,int heroType,boolean sending) {
    	// sending chooses between the two layouts below. Both keep owner, result and heroType,
    	// though only sending mode shows them.
    	super(sending?"Отправка рекорда":"Информация");
    	this.sending=sending;
        if (sending) {
	        this.owner= owner;
	    
	        record= result;
	        this.heroType= heroType;
	        
	        append("Данные о вашем рекорде будут высланы на сервер");
	        
	        input = new TextField("Имя", "", 10, TextField.ANY);
	        
	        append(input);
	        
	        String s;
	        // heroType 0 and 1 get their own labels. Any other value, including one out of range,
	        // falls to the third label.
	        switch(heroType)
	        {
	        	case 0:
	            	s = "Быстрый";
	        		
	            	break;
	            case 1:
	            	s = "Ловкий";
	            	break;
	           default:
	            	s = "Сильный";
	            	break;
	        }
	       
	        
	        append("");
	        append("Тип героя: "+s);
	        append("");
	        append("Результат: "+String.valueOf(result));
	        
	        addCommand(sendCommand);
	        addCommand(backCommand);
	
	        setCommandListener(this);
        }
        else
        {
        	this.owner= owner;
            
            record= result;
            this.heroType= heroType;
            
            append("Получение информации о рекорде");
            
            input = new TextField("Номер места в глобальной таблице", "", 10, TextField.NUMERIC);

            append(input);
            
            addCommand(sendCommand);
            addCommand(backCommand);
    
            setCommandListener(this);
        }
    }

    public void commandAction(Command c, Displayable s) {
        if (c==sendCommand)
            submit();
        else if (c==backCommand)
            goBack();
    }
    
   /**
    * Layout: bytes 0-1 checksum (high, low), 2 zero, 3-6 record big-endian, 7 heroType, 8 onward
    * the name bytes. Length is name bytes plus 8.
    */
   public byte[] buildPacket() {
        // The length uses the default encoding of the name, so a non-ASCII name can add more than
        // one byte per character.
        byte[] buf = new byte[input.getString().getBytes().length+8];
        
        // Используется для проверки целостности пакета
        buf[2] = 0;
        
        // Записываем значение рекорда в байты 3-6 пакета
        buf[3] = (byte)((record>>24)&0xFF);
        buf[4] = (byte)((record>>16)&0xFF);
        buf[5] = (byte)((record>>8)&0xFF);
        // Big-endian split: record 70000 (0x00011170) gives the bytes 00 01 11 70.
        buf[6] = (byte)(record&0xFF);
        
        // Reassembles the four bytes only to print them next to record for comparison.
        int k= ((buf[3]&0xFF)<<24) | ((buf[4]&0xFF)<<16) | ((buf[5]&0xFF)<<8) | (buf[6]&0xFF);
        
        System.out.println("coded:"+String.valueOf(record)+"; encoded: "+ String.valueOf(k ));
        
        // Вид героя
        buf[7] = (byte)heroType;
        
        System.out.println("Hero type: "+String.valueOf(buf[7]));
        System.out.println(input.getString());
        System.out.println(input.getString().getBytes().length);
        
        for (int i=0; i<input.getString().getBytes().length; i++)
            buf[i+8] = input.getString().getBytes()[i]; 
       
        // Подсчет контрольной суммы
        int r = 0;
       
        // Sums bytes 2-7 as signed bytes, so values above 127 count negative. record 300 (00 00
        // 01 2C) with heroType 2 gives 1+44+2 = 47. The name bytes are not covered.
        for (int i=2; i<8; i++) {
            r+= buf[i];
            
        }
 
        System.out.println("r = " + String.valueOf(r));
     
        // Заносим полученную контрольную сумму в поля 0 и 1 пакета
        buf[0]= (byte)((r>>8)&0xFF);
        // Keeps the low 16 bits of the sum, so a negative sum such as -10 becomes FF F6.
        buf[1]= (byte)(r&0xFF);
    
        System.out.println("[0] " + String.valueOf(buf[0]));
        System.out.println("[1] " + String.valueOf(buf[1]));
     
        // InfoCanvas.xorDecode is applied after the checksum is stored, so the checksum covers the
        // bytes as they were before that call.
        InfoCanvas.xorDecode(buf);
        
        
     
        return buf;
    }
    
    public String formatCode(byte[] code){
        String result = "";
        for(int i = 0; i < 8; i++)
            result += InfoCanvas.toHex(code[i]);
        
        // Only the first eight packet bytes go out as hex; the name is appended as typed.
        result+= input.getString();
        return result;
    }

    public void submit() {
    	if(sending)
    	{
	        // An empty field is filled with a default and nothing is sent; a second press sends
	        // it.
	        if (input.getString().length()==0) {
	        	input.setString("noname");
	            return;
	        }
	        
	        text=owner.recordsScreen.menu.application.getAppProperty("TEXT-Prefix") + formatCode(buildPacket());
    	}
    	else
    	{
    		if (input.getString().length()==0) {
	        	input.setString("1");
	            return;
	        }
    		
    		text=owner.recordsScreen.menu.application.getAppProperty("TEXT-Prefix") + "t" + input.getString();
    	}
        // text must be set before the thread starts because run reads it. Sending on its own
        // thread lets goBack switch screens at once instead of waiting on the network.
        new Thread(this).start();
        
        goBack();
    }

    public void goBack() {
    	owner.recordsScreen.menu.application.showScreen(6);
    }
    
}
